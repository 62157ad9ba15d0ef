package com.soldetix.android.feature.dialpadnew.domain
