package com.dorralin.core.net.model

/** A sale record left over from the point-of-sale app; nothing here fills it, only JsonCodec's adapter names it. */
class SaleObj
