package com.jalmelio.auxc.bean;

import java.math.BigInteger;

/**
 * 版本：版本名与下载地址
 */
public class Version {

    private final String name;
    private final String url;

    public Version(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 是否比 other 新：版本名按点分段、逐段按数字比较（3.10 比 3.9 新，3.7.3 与 3.7.3.0 相同），
     * 段中数字之后的字符（3.7.4-beta）不计
     */
    public boolean isNewerThan(Version other) {
        // split takes a regex, hence the escaped dot; "3.7.3" gives three parts.
        String[] mine = name.split("\\.");
        String[] theirs = other.name.split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int order = part(mine, i).compareTo(part(theirs, i));
            if (order != 0) {
                return order > 0;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    private static BigInteger part(String[] parts, int i) {
        // Keeps only the leading digits: "4-beta" gives 4, while "beta" or a part past the end
        // gives 0. BigInteger takes digit runs of any length.
        String digits = i < parts.length ? parts[i].trim().replaceFirst("\\D.*", "") : "";
        return digits.isEmpty() ? BigInteger.ZERO : new BigInteger(digits);
    }
}
