/*
 * Empty response type that declares no fields, methods or supertype.
 */
package com.renralia.crm.order.model.response;

public class OrderResult {
}
