/*
 * Declares a model class with no fields, methods or constructors of its own.
 */
package com.BELNOLIN.BRC.model;

public class PaymentResponse {
}
