package com.dorralin.core.net.model

/** One block of a receipt's layout (ReceiptConfig.layout); the adapter reads and writes it as an object. */
class ReceiptBlock
