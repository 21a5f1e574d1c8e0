/*
 * Holds one product entry with an id, an image, a name and an integral value, all stored as
 * strings.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class IntegralCommodity implements Serializable {
    private String id;
    private String image;
    /**
     * integral is text, so comparing it against a number needs a parse first, for example "500" to
     * 500, with null handled by the caller.
     */
    private String integral;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
