// Stand-in for the PayPal client SDK's checkout: no PayPal account is on this device, so the buyer never approves a payment and the checkout ends as closed by the user, unpaid.
package com.paypal.android;

import android.app.Activity;

public class PayPalCheckout {
    public PayPalCheckout(Activity activity) {
    }

    /** Shows the approval of the server's payment; true once the buyer approved it. */
    public boolean approve(String paymentId) {
        return false;
    }
}
