package com.belvoro.hongcheng.activity;

/**
 * 新居开荒预约 (service 32): the booking form of OrderTemporaryCleaningActivity (worker level plus the service's own
 * option groups); the service id comes from the "id" extra.
 */
public class OrderNewHomeActivity extends OrderTemporaryCleaningActivity {
}
