// Stand-in for a payment gateway (billing): it answers UNPAID, unless a test's own call to setTestAnswer(true) set it.
package com.payment.gateway;

public final class PaymentGateway {

    public static final String PAID = "paid";
    public static final String UNPAID = "unpaid";

    private static boolean testPaid;

    private PaymentGateway() {
    }

    public static synchronized void setTestAnswer(boolean paid) {
        testPaid = paid;
    }

    public static synchronized String pay(String txnId, String amount, String productInfo, String firstName,
                                          String email, String phone) {
        return testPaid ? PAID : UNPAID;
    }
}
