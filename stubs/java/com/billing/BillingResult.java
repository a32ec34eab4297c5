// Stand-in (billing stand-in, no payment happens): the outcome of a billing call. Response 0 is
// success; this stand-in also uses 3 (billing unavailable).
package com.billing;

public class BillingResult {
    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
