package com.model;

public class Constants {
    public final static int kPageSize = 10;

    public final static String SEARCH_STORE = "SEARCH_STORE_HISTORY";

    public final static String SEARCH_ALL = "SEARCH_HISTORY";

    public final static String SEARCH_SHOP = "SERACH_SHOP";
}
