package app.core;

import java.util.List;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.SoftwareVideoEncoderFactory;
import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;

// Erklärung: Dies ist ein "Factory-Adapter"-Muster, das je nach angefordertem Codec
// zwischen dem Software-Encoder und der Hardware-/Simulcast-Factory umschaltet.

public final class SwitchingEncoderFactory implements VideoEncoderFactory {

    // Hardware-/Simulcast-Encoder-Factory, Standardweg für alle übrigen Codecs
    public final ku5 hardwareFactory;

    // Software-Encoder-Factory für die Codecs aus allowedCodecs
    public final SoftwareVideoEncoderFactory softwareFactory;

    // Liste der Codecs, die explizit per Software-Encoder behandelt werden sollen.
    // Aktuell ist nur VP9 enthalten.
    public final List<String> allowedCodecs = nn2.N("VP9");

    // Konstruktor für die Factory.
    // "eglBase" ist der OpenGL-Kontext, den die Hardware-Factory erhält.
    public SwitchingEncoderFactory(EglBase.Context eglBase) {
        // Initialisiert die Standard-Software-Encoder
        this.softwareFactory = new SoftwareVideoEncoderFactory();
        // Initialisiert die Hardware-Encoder-Factory
        this.hardwareFactory = new ku5(eglBase);
    }

    // Gibt die Codecs zurück, die die zugrundeliegende Hardware-Factory unterstützt.
    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        // Only these codecs are offered. softwareFactory's own list is never consulted, so a codec
        // in allowedCodecs is reached only if the hardware factory also lists it. createEncoder
        // matches names case-sensitively, so the name must read exactly "VP9" to take the software
        // path.
        return this.hardwareFactory.getSupportedCodecs();
    }

    // Diese Methode wird aufgerufen, wenn der WebRTC-Stack einen Encoder für eine bestimmte Codec-Information (codecInfo) benötigt.
    @Override
    public VideoEncoder createEncoder(VideoCodecInfo codecInfo) {
        // Wenn die Liste der explizit erlaubten Codecs (`allowedCodecs`) gefüllt ist
        // UND der Name des angeforderten Codecs in dieser Liste enthalten ist...
        if (!this.allowedCodecs.isEmpty() && this.allowedCodecs.contains(codecInfo.name)) {
            // ...wird der Software-Encoder verwendet.
            return this.softwareFactory.createEncoder(codecInfo);
        }

        // Ansonsten wird der Encoder über die innere Factory der Hardware-Factory erstellt.
        return this.hardwareFactory.b.createEncoder(codecInfo);
    }
}
