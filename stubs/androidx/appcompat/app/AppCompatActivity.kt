// Stand-in for AppCompat's AppCompatActivity: a ComponentActivity.
package androidx.appcompat.app

import androidx.activity.ComponentActivity

open class AppCompatActivity : ComponentActivity()
