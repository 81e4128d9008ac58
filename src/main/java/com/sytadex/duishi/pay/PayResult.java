/*
 * Parses a payment result string once in the constructor with a single regular expression. Only
 * the resultStatus and result values are kept; memo and any other key are matched but dropped.
 */
package com.sytadex.duishi.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string of an Alipay payment: resultStatus={..};memo={..};result={..}.
 */
public class PayResult {

    /**
     * Each match is key={value}. The lazy value ends only at a } followed by ;key={ or by the end
     * of the string, so a value that holds braces stays whole. For example, "a={x}y};b={}" gives
     * a/"x}y" and b/"".
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)");

    private final String rawResult;
    private String resultStatus;
    private String resultInfo;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
        parseResult();
    }

    /** Reads the fields from the raw string again. */
    public void parseResult() {
        // Both fields are reset first, so a key absent from the string reads as null, and a
        // repeated key keeps its last value.
        resultStatus = null;
        resultInfo = null;
        if (rawResult == null) {
            return;
        }
        Matcher m = FIELD.matcher(rawResult);
        while (m.find()) {
            if (m.group(1).equals("resultStatus")) {
                resultStatus = m.group(2);
            } else if (m.group(1).equals("result")) {
                resultInfo = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
