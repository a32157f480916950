package com.sytalix.ec.bean;

import java.io.Serializable;

/**
 * description: 授权接口父类
 */

public class RzAuthorizeCommonBean implements Serializable {
}
