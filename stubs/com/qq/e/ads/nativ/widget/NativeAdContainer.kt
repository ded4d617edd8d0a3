// Stand-in for the ad SDK's native ad container: a plain FrameLayout.
package com.qq.e.ads.nativ.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
