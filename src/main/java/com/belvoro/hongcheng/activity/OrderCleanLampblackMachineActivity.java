package com.belvoro.hongcheng.activity;

/**
 * 油烟机清洗预约 (service 28): the booking form of OrderTemporaryCleaningActivity (worker level plus the service's own
 * option groups); the service id comes from the "id" extra.
 */
public class OrderCleanLampblackMachineActivity extends OrderTemporaryCleaningActivity {
}
