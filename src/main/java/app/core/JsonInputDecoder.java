package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.encoding.Decoder;

/**
 * A Decoder that also implements CompositeDecoder and exposes json().
 */
public interface JsonInputDecoder extends Decoder, CompositeDecoder
{
    kotlinx.serialization.json.b json();
}
