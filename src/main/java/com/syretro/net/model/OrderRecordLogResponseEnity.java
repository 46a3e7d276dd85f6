package com.syretro.net.model;

/**
 * Reply of the order record log request (071047), read by the buy-power detail parser.
 */
public class OrderRecordLogResponseEnity extends BuyPowerDetailQueryResponseEntity {
}
