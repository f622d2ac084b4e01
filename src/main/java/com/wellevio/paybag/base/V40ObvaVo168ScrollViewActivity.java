package com.wellevio.paybag.base;

public class V40ObvaVo168ScrollViewActivity extends V40ObvaVo168Activity {
}
