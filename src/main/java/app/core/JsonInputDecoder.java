package app.core;

import kotlinx.serialization.encoding.Decoder;

/**
 * A Decoder that also implements Decoder2 and exposes json().
 */
public interface JsonInputDecoder extends Decoder, Decoder2
{
    kotlinx.serialization.json.b json();
}
