/*
 * An empty Serializable type that pins its serialVersionUID for a stable serialized form.
 */
package com.sytalix.ec.entity;

import java.io.Serializable;

public class BaseVo implements Serializable {

	private static final long serialVersionUID = -4659382270821404022L;

}
