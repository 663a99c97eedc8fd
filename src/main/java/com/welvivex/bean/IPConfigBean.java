/*
 * BaseBean whose data holds a nested object with one int, searchKey.
 */
package com.welvivex.bean;

public class IPConfigBean extends BaseBean {

    public IPConfig data;

    public static class IPConfig {

        public int searchKey;

    }
}
