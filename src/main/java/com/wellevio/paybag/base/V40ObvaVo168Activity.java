package com.wellevio.paybag.base;

public class V40ObvaVo168Activity extends androidx.appcompat.app.AppCompatActivity {
}
