/*
 * Holds four strings for one person (id, name, phone, idcard) with no checks; it is Serializable,
 * and with no serialVersionUID declared the runtime computes one from the fields, so changing them
 * breaks reading older serialized copies.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

/** An operator (经办人) of the company who applies for loans. */
public class ListCompanyContractBean implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String idcard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
