package com.soldetix.android.feature.post.call.data.repository
