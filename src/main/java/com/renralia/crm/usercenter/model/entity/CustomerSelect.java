/*
 * Declares an empty class with no fields or methods.
 */
package com.renralia.crm.usercenter.model.entity;

public class CustomerSelect {
}
