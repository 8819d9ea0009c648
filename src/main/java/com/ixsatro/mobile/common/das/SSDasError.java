package com.ixsatro.mobile.common.das;

/**
 * 定义callback中的错误的类型
 */
public interface SSDasError {

    /*****
     * 网络错误，客户端问题
     *****/
    int ERROR_NETWORK = 100;

    /*****
     * 服务器返回的错误
     ****/
    int ERROR_RESPONSE = 101;

    /*****
     * 缓存的错误
     ****/
    int ERROR_CACHE = 102;

    /*****
     * 发送请求之前的错误
     **/
    int ERROR_REQUEST = 103;
}
