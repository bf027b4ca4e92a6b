package me.velrator.friendstime.ftq

import app.core.DialogFactory
import app.core.KeccakSponge
import app.core.KombiCipher
import app.core.MlKem
import app.core.MlKemCore
import app.core.RandomInput

/**
 * Duenne Kotlin-Huelle ueber der nativen Krypto-Arithmetik (libftqnative).
 *
 * Die Kombi-Funktionen sind fail-closed: fehlt die native Bibliothek, wirft
 * der Aufruf oder ist das Tor zu, kommt null zurueck. Das Tor haengt am
 * Selbsttest, dessen Ergebnis an die Statuszeile angehaengt wird.
 */
object FtqNative {

    // Selbsttest-Status (geladen / ABI-Abweichung / Testergebnis).
    @Volatile
    @JvmField
    var status: String = "nicht geprueft"

    @JvmField
    val statusLock = Any()

    // Tore, jeweils einmal synchronisiert ausgewertet.
    @JvmField
    val nativGeladen: Lazy<Boolean> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { nativeLaden() }

    @JvmField
    val kombiGrunLazy: Lazy<Boolean> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { false }

    @JvmField
    val kombiGruenLazy: Lazy<Boolean> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // This Lazy is separate from kombiGate, so each one runs kombiSelbsttest on its own first
        // access.
        val gruen = kombiSelbsttest()
        if (gruen) {
            haengeStatusAn("kombi modellgruen")
        } else {
            haengeStatusAn("kombi modellrot")
        }
        gruen
    }

    /** Tore der ML-KEM-Primitive: offen nur, wenn die native Bibliothek geladen ist. */
    @JvmField
    val mlkem768Gate: Lazy<Boolean> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { nativGeladen.value }

    @JvmField
    val mlkem1024Gate: Lazy<Boolean> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { nativGeladen.value }

    /** Kombi-v3-Tor: offen erst nach bestandenem Selbsttest. */
    @JvmField
    val kombiGate: Lazy<Boolean> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { kombiSelbsttest() }

    private fun stelleStatusBereit(text: String) {
        synchronized(statusLock) { status = text }
    }

    fun haengeStatusAn(text: String) {
        // Reading and concatenating under the lock keeps concurrent appends from being lost. The
        // volatile write makes the new text visible to readers without the lock.
        synchronized(statusLock) { status = "$status, $text" }
    }

    fun nativeLaden(): Boolean =
        try {
            System.loadLibrary("ftqnative")
            val abi = abiVersion()
            // Any ABI other than 1 keeps the native side off even though the library loaded.
            if (abi != 1) {
                stelleStatusBereit("ABI $abi statt 1")
                false
            } else { stelleStatusBereit("geladen"); true }
        } catch (e: Throwable) {
            // Catching Throwable also covers the link error raised when the library or the
            // abiVersion symbol is missing.
            stelleStatusBereit("fehlt: ${e.javaClass.simpleName}")
            false
        }

    // ------------------------------------------------------------------
    // ML-KEM-Primitive, direkt an die nativen Kerne durchgereicht.
    // ------------------------------------------------------------------
    @JvmStatic
    private external fun mlkem1024KeyGen(saat: ByteArray): ByteArray
    @JvmStatic
    private external fun mlkem1024Encaps(ek: ByteArray, m: ByteArray): ByteArray
    @JvmStatic
    private external fun mlkem1024Decaps(dk: ByteArray, ct: ByteArray): ByteArray

    @JvmStatic
    private external fun mlkem768KeyGen(saat: ByteArray): ByteArray
    @JvmStatic
    private external fun mlkem768Encaps(ek: ByteArray, m: ByteArray): ByteArray
    @JvmStatic
    private external fun mlkem768Decaps(dk: ByteArray, ct: ByteArray): ByteArray

    @JvmStatic fun keyGen768(seed: ByteArray): ByteArray = mlkem768KeyGen(seed)
    @JvmStatic fun encapsulate768(ek: ByteArray, m: ByteArray): ByteArray = mlkem768Encaps(ek, m)
    fun decapsulate768(dk: ByteArray, ct: ByteArray): ByteArray = mlkem768Decaps(dk, ct)
    @JvmStatic fun keyGen1024(seed: ByteArray): ByteArray = mlkem1024KeyGen(seed)
    @JvmStatic fun encapsulate1024(ek: ByteArray, m: ByteArray): ByteArray = mlkem1024Encaps(ek, m)
    fun decapsulate1024(dk: ByteArray, ct: ByteArray): ByteArray = mlkem1024Decaps(dk, ct)

    fun schluesselpaar768(seed: ByteArray): ByteArray = mlkem768KeyGen(seed)
    fun verkapseln768(ek: ByteArray, m: ByteArray): ByteArray = mlkem768Encaps(ek, m)
    fun entkapseln768(dk: ByteArray, ct: ByteArray): ByteArray = mlkem768Decaps(dk, ct)
    @JvmStatic fun decaps768(dk: ByteArray, ct: ByteArray): ByteArray = mlkem768Decaps(dk, ct)
    fun schluesselpaar1024(seed: ByteArray): ByteArray = mlkem1024KeyGen(seed)
    fun verkapseln1024(ek: ByteArray, m: ByteArray): ByteArray = mlkem1024Encaps(ek, m)
    fun entkapseln1024(dk: ByteArray, ct: ByteArray): ByteArray = mlkem1024Decaps(dk, ct)
    @JvmStatic fun decaps1024(dk: ByteArray, ct: ByteArray): ByteArray = mlkem1024Decaps(dk, ct)

    /** Fuegt zwei 32-Byte-Haelften zu einer 64-Byte-Saat zusammen. */
    @JvmStatic fun saatAusHaelften(erste: ByteArray, zweite: ByteArray): ByteArray {
        // Both halves must be at least 32 bytes long, or arraycopy throws. Bytes beyond the first
        // 32 are ignored.
        val saat = ByteArray(64)
        System.arraycopy(erste, 0, saat, 0, 32)
        System.arraycopy(zweite, 0, saat, 32, 32)
        return saat
    }

    // ------------------------------------------------------------------
    // Kombi-v3-Huelle: aufrufbereit erst nach bestandenem Selbsttest,
    // sonst immer null.
    // ------------------------------------------------------------------
    @JvmStatic
    private external fun abiVersion(): Int

    @JvmStatic
    private external fun kombiV3Version(): Int

    @JvmStatic
    private external fun kombiV3Decaps(
        paramId: Int,
        dkM: ByteArray,
        skX: ByteArray,
        ctM: ByteArray?,
        ctX: ByteArray?,
        flaeche: ByteArray?,
        pkX: ByteArray?
    ): ByteArray?

    @JvmStatic
    private external fun kombiV3Encaps(
        paramId: Int,
        ekM: ByteArray,
        pkX: ByteArray,
        flaeche: ByteArray?,
        m: ByteArray?,
        eph: ByteArray?
    ): ByteArray?

    @JvmStatic
    private external fun kombiV3Kombiniere(
        paramId: Int,
        flaeche: ByteArray,
        ssM: ByteArray,
        ssX: ByteArray,
        ctX: ByteArray,
        pkX: ByteArray,
        ctM: ByteArray,
        ekOderHash: ByteArray
    ): ByteArray?

    /**
     * Kombi-v3-Empfaenger: 32-Byte-Geheimnis, null wenn das Tor zu ist, der
     * native Aufruf wirft oder die Laenge nicht stimmt.
     */
    @JvmStatic fun kombiDecapsIfEnabled(
        paramSatz: Int,
        dkM: ByteArray,
        skX: ByteArray,
        ctM: ByteArray?,
        ctX: ByteArray?,
        flaeche: ByteArray?,
        pkX: ByteArray?
    ): ByteArray? {
        // The first read of kombiGate runs the self-test once, and later calls reuse that result.
        if (kombiGate.value) {
            try {
                val geheimnis = kombiV3Decaps(paramSatz, dkM, skX, ctM, ctX, flaeche, pkX)
                // Only a result of exactly 32 bytes counts. A null result or any other size falls
                // through to null, so a caller never gets a partial secret.
                if (geheimnis != null && geheimnis.size == 32) return geheimnis
            } catch (e: Throwable) {
                // Fehler der nativen Seite = kein Ergebnis fuer diesen Aufruf.
            }
        }
        return null
    }

    /**
     * Kombi-v3-Sender: zerlegt die native Ausgabe in die ersten beiden
     * 32-Byte-Bloecke und den Rest. Die Rohausgabe wird danach genullt.
     *
     * @return Triple(erste 32 Byte, zweite 32 Byte, Rest) oder null bei zuem
     *         Tor, unbekanntem Parametersatz, Fehler oder falscher Laenge
     *         (Hybrid-Anteil 1088/1568 Byte + 64 fuer paramSatz 1/2).
     */
    @JvmStatic fun kombiEncapsIfEnabled(
        paramSatz: Int,
        ekM: ByteArray,
        pkX: ByteArray,
        flaeche: ByteArray?,
        musterM: ByteArray?,
        eph: ByteArray?
    ): Triple<ByteArray, ByteArray, ByteArray>? {
        if (!kombiGate.value) return null
        // The blob is laid out as ssM (32 bytes), then ctX (32 bytes), then ctM. Set 1 expects
        // 1088 + 64 = 1152 bytes and set 2 expects 1568 + 64 = 1632 bytes.
        val erwartetBlobLaenge = when (paramSatz) {
            1 -> 1088 + 64
            2 -> 1568 + 64
            else -> return null
        }
        val blob = try {
            kombiV3Encaps(paramSatz, ekM, pkX, flaeche, musterM, eph)
        } catch (e: Throwable) {
            null
        } ?: return null
        try {
            // The length check sits inside the try so that a blob of the wrong size is also zeroed
            // before null is returned.
            if (blob.size != erwartetBlobLaenge) return null
            return Triple(
                blob.copyOfRange(0, 32),
                blob.copyOfRange(32, 64),
                blob.copyOfRange(64, blob.size)
            )
        } finally {
            // The first 32 bytes of the raw native output hold the shared secret. The output is
            // zeroed on every path once the copies are taken, including the early null on a wrong
            // length.
            blob.fill(0)
        }
    }

    /**
     * Ruft [rufen] mit [rohAnteil] auf und teilt das Ergebnis in zwei Teile
     * der erwarteten Laengen; null bei Wurf, null-Ergebnis oder falscher
     * Gesamtlaenge. Das Rohergebnis wird im finally genullt.
     */
    @JvmStatic fun invokeAndSplit(
        rohAnteil: ByteArray,
        erwartetA: Int,
        erwartetB: Int,
        rufen: (ByteArray) -> ByteArray?
    ): Pair<ByteArray, ByteArray>? {
        // Any Throwable from rufen, errors included, is turned into null.
        val blob = try { rufen(rohAnteil) } catch (e: Throwable) { null }
        if (blob == null) return null
        return try {
            // The total must equal erwartetA + erwartetB exactly. A longer result is rejected,
            // never truncated.
            if (blob.size != erwartetA + erwartetB) return null
            val a = blob.copyOfRange(0, erwartetA)
            val b = blob.copyOfRange(erwartetA, erwartetA + erwartetB)
            Pair(a, b)
        } finally {
            blob.fill(0)
        }
    }

    /** Deterministisches 32-Byte-Testmuster fuer den Selbsttest. */
    fun parityMuster(nummer: Int): ByteArray {
        val b = ByteArray(32)
        // For example, nummer 0 gives the bytes 1, 8, 15, and so on. Each different nummer shifts
        // the whole pattern.
        for (i in b.indices) b[i] = ((nummer * 31 + i * 7 + 1) and 0xFF).toByte()
        return b
    }

    // ------------------------------------------------------------------
    // Selbsttest
    // ------------------------------------------------------------------

    /**
     * Deterministischer Kombi-v3-Selbsttest fuer die Parametersaetze 1 und 2.
     * Geprueft wird die native Ausgabe byte-exakt gegen die Kotlin-Referenz
     * KombiCipher; dazu muessen manipulierte oder ungueltige Eingaben
     * scheitern. Das Ergebnis wird an die Statuszeile angehaengt.
     */
    fun kombiSelbsttest(): Boolean {
        // If the library is not loaded, every native call would throw, so the test stops here.
        if (!nativGeladen.value) return false
        val version = try {
            kombiV3Version()
        } catch (e: Throwable) {
            haengeStatusAn("kombi aus: ${e.javaClass.simpleName}")
            return false
        }
        // Only version 1 is compared against the Kotlin reference, and any other version keeps the
        // gate closed.
        if (version != 1) {
            haengeStatusAn("kombi aus: Version $version")
            return false
        }
        return try {
            val flaeche = "selbsttest".toByteArray(Charsets.UTF_8)
            // The labelled run lets any failed check end both loops at once with false.
            val bestanden = run pruefung@{
                for (paramSatz in 1..2) {
                    // The offsets 11 and 22 keep the test inputs of the two parameter sets apart.
                    val b = paramSatz * 11
                    val derSeedM = parityMuster(b + 300)
                    val derSeedX = parityMuster(b + 400)
                    val r1 = parityMuster(b + 500)
                    val r2 = parityMuster(b + 600)
                    val skX = parityMuster(b + 700)

                    // Schluesselpaar deterministisch ueber die Kotlin-Kerne
                    val (ekm, dkm) = if (paramSatz == 1) {
                        val paar = MlKem.generateKpkeKeyPair(derSeedM, derSeedX)
                        Pair(paar.first, paar.second)
                    } else {
                        val paar = MlKemCore.generateKeyPairPure(derSeedM, derSeedX)
                        Pair(paar.first, paar.second)
                    }
                    val pkX = DialogFactory.scalarMult(skX, DialogFactory.basePoint)
                    // Passing r1 and r2 as RandomInput makes the reference encapsulation
                    // deterministic, so it can be compared byte for byte with the native call on
                    // the same r1 and r2.
                    val jura = KombiCipher.INSTANCE.encapsulateJava(paramSatz, ekm, pkX, "selbsttest", RandomInput(r1, r2))
                    val ssm = jura.key
                    val ctX = jura.ctX
                    val ctM = jura.ctM

                    // Kern nativ byte-exakt gegen die Referenz
                    val nativ = kombiV3Encaps(paramSatz, ekm, pkX, flaeche, r1, r2)
                    // This must match the native layout that kombiEncapsIfEnabled splits: ssM,
                    // then ctX, then ctM.
                    val erwartet = ssm + ctX + ctM
                    if (nativ == null || !nativ.contentEquals(erwartet)) return@pruefung false

                    // beide Dekaps (ohne und mit pkX) byte-exakt
                    val aufnahme1 = kombiV3Decaps(paramSatz, dkm, skX, ctM, ctX, flaeche, null)
                    val aufnahme2 = kombiV3Decaps(paramSatz, dkm, skX, ctM, ctX, flaeche, pkX)
                    if (aufnahme1 == null || !aufnahme1.contentEquals(ssm)) return@pruefung false
                    if (aufnahme2 == null || !aufnahme2.contentEquals(ssm)) return@pruefung false

                    // Negativtest: manipuliertes ctM darf nicht ssm liefern, identisch zur Referenz
                    val kaputt = ctM.copyOf()
                    // Flipping the low bit of one ctM byte must not give null. It must give
                    // exactly the reference's output and must differ from ssm.
                    kaputt[5] = (kaputt[5].toInt() xor 0x01).toByte()
                    val nativKaputt = kombiV3Decaps(paramSatz, dkm, skX, kaputt, ctX, flaeche, null)
                    val jeKaputt = KombiCipher.INSTANCE.decapsulateJava(paramSatz, "selbsttest", dkm, skX, kaputt, ctX, null)
                    if (nativKaputt == null || !nativKaputt.contentEquals(jeKaputt)) return@pruefung false
                    if (nativKaputt.contentEquals(ssm)) return@pruefung false

                    // Kombiniere mit rohem ek und mit vorab gehashtem ek gegen die Referenz
                    val derSeedXjura = parityMuster(b + 800)
                    val ekzepM = parityMuster(b + 900)
                    val blobJura = KombiCipher.assembleBlob(
                        KombiCipher.INSTANCE, paramSatz, "selbsttest", derSeedXjura, ekzepM, ctX, pkX, ctM, ekm, null, 256
                    )
                    val blobNativKarte = kombiV3Kombiniere(paramSatz, flaeche, derSeedXjura, ekzepM, ctX, pkX, ctM, ekm)
                    // ek-Hash: Keccak mit Rate 136 und Padding 0x06
                    val sponge = KeccakSponge(136, 0x06)
                    val xTHashNativ: ByteArray
                    try {
                        sponge.absorb(ekm)
                        xTHashNativ = ByteArray(32)
                        sponge.squeeze(32, xTHashNativ)
                    } finally {
                        // The reset runs in finally so the absorbed ek is cleared from the sponge
                        // even if absorb or squeeze throws.
                        sponge.reset()
                    }
                    // The 32-byte hash passed in place of the raw ek must give the same blob, so
                    // the native side has to accept either form.
                    val blobKerneHash = kombiV3Kombiniere(paramSatz, flaeche, derSeedXjura, ekzepM, ctX, pkX, ctM, xTHashNativ)
                    if (blobNativKarte == null || !blobNativKarte.contentEquals(blobJura)) return@pruefung false
                    if (blobKerneHash == null || !blobKerneHash.contentEquals(blobJura)) return@pruefung false

                    // fremder pkX muss scheitern
                    val fremd = parityMuster(b + 1000)
                    // A pkX that does not belong to skX must make decapsulation return null.
                    if (kombiV3Decaps(paramSatz, dkm, skX, ctM, ctX, flaeche, fremd) != null) return@pruefung false

                    // ungueltige Eingaben muessen scheitern: gekuerztes ek, fremde Flaeche,
                    // unbekannter Parametersatz
                    val ekLaenge = ekm.size
                    // An ek shortened by one byte must be rejected.
                    val verstoss1 = kombiV3Encaps(
                        paramSatz, ekm.copyOfRange(1, ekLaenge), pkX, flaeche, r1, r2
                    )
                    if (verstoss1 != null) return@pruefung false
                    // An area other than the one used for the reference must be rejected.
                    val verstoss2 = kombiV3Encaps(
                        paramSatz, ekm, pkX, "Chat".toByteArray(Charsets.UTF_8), r1, r2
                    )
                    if (verstoss2 != null) return@pruefung false
                    // Parameter set 3 is unknown and must give null.
                    val fuehrerAlt = kombiV3Encaps(3, ekm, pkX, flaeche, r1, r2)
                    if (fuehrerAlt != null) return@pruefung false
                }
                true
            }
            haengeStatusAn(if (bestanden) "kombi an" else "kombi aus: Selbsttest")
            bestanden
        } catch (e: Throwable) {
            haengeStatusAn("kombi aus: ${e.javaClass.simpleName}")
            false
        }
    }
}
