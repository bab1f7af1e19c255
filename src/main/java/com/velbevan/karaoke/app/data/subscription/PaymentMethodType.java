/*
 * Kinds of payment method; parceled types depend on this declaration order.
 */
package com.velbevan.karaoke.app.data.subscription;

public enum PaymentMethodType {
    WEB_STORE, REWARDS, WIRE_TRANSFER, PAYPAL, EBS, TWO_CHECKOUT
}
