/*
 * Gson model for the STK push. Each field maps to the JSON key named in its SerializedName
 * annotation, so renaming a Java field is harmless, but changing an annotation changes what goes
 * over the wire.
 */
package com.dev.unicornialab.tipspesa.mpesa;

import com.google.gson.annotations.SerializedName;

/**
 * M-Pesa's STK push request body. The answer is read into the same type, which is why it also
 * holds CustomerMessage.
 */
public class STKPush {
    @SerializedName("BusinessShortCode")
    String businessShortCode;
    @SerializedName("Password")
    String password;
    @SerializedName("Timestamp")
    String timestamp;
    @SerializedName("TransactionType")
    String transactionType;
    @SerializedName("Amount")
    String amount;
    @SerializedName("PartyA")
    String partyA;
    @SerializedName("PartyB")
    String partyB;
    @SerializedName("PhoneNumber")
    String phoneNumber;
    @SerializedName("CallBackURL")
    String callBackURL;
    @SerializedName("AccountReference")
    String accountReference;
    @SerializedName("TransactionDesc")
    String transactionDesc;
    /**
     * The constructor never sets this field; only Gson fills it when it reads an answer. On an
     * outgoing request it stays null, and Gson's default settings leave null fields out of the
     * body.
     */
    @SerializedName("CustomerMessage")
    String customerMessage;

    /**
     * Every value is a string, numbers included, so Amount goes out as text such as "50".
     */
    public STKPush(String businessShortCode, String password, String timestamp, String transactionType, String amount,
                   String partyA, String partyB, String phoneNumber, String callBackURL, String accountReference,
                   String transactionDesc) {
        this.businessShortCode = businessShortCode;
        this.password = password;
        this.timestamp = timestamp;
        this.transactionType = transactionType;
        this.amount = amount;
        this.partyA = partyA;
        this.partyB = partyB;
        this.phoneNumber = phoneNumber;
        this.callBackURL = callBackURL;
        this.accountReference = accountReference;
        this.transactionDesc = transactionDesc;
    }

    /**
     * Returns null when the answer carried no CustomerMessage.
     */
    public String getCustomerMessage() {
        return customerMessage;
    }
}
