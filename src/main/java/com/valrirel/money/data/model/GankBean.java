/*
 * Serializable, so it can be passed whole in an Intent or Bundle.
 */
package com.valrirel.money.data.model;

import java.io.Serializable;

/**
 * One entry of the searchGank results, with the url and desc that addToGank sends.
 */
public class GankBean implements Serializable {

    public String url;
    public String desc;
}
