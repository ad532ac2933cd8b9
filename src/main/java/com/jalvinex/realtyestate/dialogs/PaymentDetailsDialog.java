/*
 * Declares a class that has no fields or methods.
 */
package com.jalvinex.realtyestate.dialogs;

public class PaymentDetailsDialog {
}
