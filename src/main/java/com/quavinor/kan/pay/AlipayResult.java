package com.quavinor.kan.pay;

/**
 * Alipay's answer to a payment, "resultStatus={9000};memo={...};result={...}", read into its
 * status code (9000 paid, 8000 pending, others failed) and its message.
 */
public class AlipayResult {

    private String resultStatus;
    private String resultInfo;

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String field : rawResult.split(";")) {
            if (field.startsWith("resultStatus")) {
                resultStatus = valueOf(field);
            } else if (field.startsWith("memo")) {
                resultInfo = valueOf(field);
            }
        }
    }

    /** the text between the field's braces */
    private static String valueOf(String field) {
        int start = field.indexOf('{');
        int end = field.lastIndexOf('}');
        return start < 0 || end < start ? "" : field.substring(start + 1, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
