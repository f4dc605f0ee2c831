/*
 * Has no fields or methods; it only names a type.
 */
package com.cymero.cloudjw.model;

public class BannerBean {
}
