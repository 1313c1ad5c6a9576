/*
 * Holds the fields of one course order, all as strings, including the price. Every setter except
 * setDate replaces null with "", so those getters return null only before their setter is first
 * called.
 */
package com.obdera.g12e.math.shopping.response;

/**
 * 课程订单的信息
 */
public class CourseOrderInfo {

    // 产品ID
    private String id;
    // 产品名
    private String name;
    // 产品代码
    private String code;
    // 课程名
    private String title;
    // 科目
    private String subject;
    // 到期日期
    private String date;
    // 价格
    private String price;
    // 类型
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // A null id is stored as "", so once the id is set, string methods can be called on
        // getId's result without a null test.
        if (id != null) this.id = id;
        else this.id = "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null) this.name = name;
        else this.name = "";
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        if (code != null) this.code = code;
        else this.code = "";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (title != null) this.title = title;
        else this.title = "";
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        if (subject != null) this.subject = subject;
        else this.subject = "";
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        // No null substitution here, unlike the other setters, so getDate returns null after
        // setDate(null).
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        // The price stays a string, so this class does no number parsing or rounding.
        if (price != null) this.price = price;
        else this.price = "";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        if (type != null) this.type = type;
        else this.type = "";
    }
}
