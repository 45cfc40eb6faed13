package com.iqiyi.qilin.trans;

/** Stand-in for the ad SDK's parameters. */
public class TransParam {
    public enum LogLevel { LOG_DEBUG }
}
