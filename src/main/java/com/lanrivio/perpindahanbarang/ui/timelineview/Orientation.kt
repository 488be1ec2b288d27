package com.lanrivio.perpindahanbarang.ui.timelineview

enum class Orientation {
    HORIZONTAL, VERTICAL
}
