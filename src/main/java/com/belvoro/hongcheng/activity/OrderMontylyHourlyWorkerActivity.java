package com.belvoro.hongcheng.activity;

/**
 * 包月钟点工预约 (service 23): the booking form of OrderTemporaryCleaningActivity (worker level plus the service's own
 * option groups); the service id comes from the "id" extra.
 */
public class OrderMontylyHourlyWorkerActivity extends OrderTemporaryCleaningActivity {
}
