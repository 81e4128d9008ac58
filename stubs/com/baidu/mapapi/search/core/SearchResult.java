package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's result base (com.baidu.mapapi, cannot be had here). */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
