package com.zalrotro.common.base;

/**
 * Base of the old screens that ask for runtime permissions; they handle the answer in
 * onRequestPermissionsResult.
 */
public class MPermissionsActivity extends BaseActivity {
}
