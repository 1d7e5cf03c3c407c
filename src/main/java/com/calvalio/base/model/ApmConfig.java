/*
 * Remote switches of the performance monitoring: each *_enable is on at 1 or more. env_percent is
 * the share of devices (0-100) that collect runtime data every env_interval, and
 * net_success_aggregation the number of successful requests reported together.
 */
package com.calvalio.base.model;

public class ApmConfig {
    public int enable;
    public int crash_enable;
    public int trace_enable;
    public int anr_enable;
    public int evil_msg_enable;
    public int net_enable;
    public int net_success_enable;
    public int net_fail_enable;
    public int net_success_aggregation;
    public int env_enable;
    public int env_percent;
    public int env_interval;
    public int cpu_enable;
    public int disk_enable;
    public int mem_enable;
    public int net_state_enable;
}
