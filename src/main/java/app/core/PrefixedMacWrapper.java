package app.core;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class PrefixedMacWrapper implements StreamCipher2 {
    public final AppHelpers fallbackMac;
    public final TaskDispatcher keyset;
    public final AppHelpers primaryMac;

    public PrefixedMacWrapper(TaskDispatcher keyset) {
        this.fallbackMac = AppUtils5.SHARED_CACHE;
        this.keyset = keyset;
        if (!((EntryContainer) keyset.third).entries.isEmpty()) {
            EmptyPlaceholder emptyPlaceholder = (EmptyPlaceholder) SharedHolder.INSTANCE.ref.get();
            if (emptyPlaceholder == null) {
                emptyPlaceholder = SharedHolder.SECOND;
            }
            AppUtils5.validateKeyset(keyset);
            emptyPlaceholder.getClass();
            this.primaryMac = this.fallbackMac;
            return;
        }
        this.primaryMac = this.fallbackMac;
    }

    @Override
    public void initialize(byte[] tag, byte[] data) {
        byte[] checkedData;
        int i = 0;
        if (tag.length <= 5) {
            this.fallbackMac.getClass();
            MultiHandler.throwGeneralSecurity("tag too short");
            return;
        }
        byte[] prefix = Arrays.copyOf(tag, 5);
        byte[] rawTag = Arrays.copyOfRange(tag, 5, tag.length);
        TaskDispatcher entries = this.keyset;
        List<KeysetEntry> list = (List<KeysetEntry>) entries.findByKey(prefix);
        for (KeysetEntry member : list) {
            if (member.outputPrefixType.equals(OutputPrefix.LEGACY)) {
                byte[] legacyPrefix = MacKeyManager.emptyPrefix;
                checkedData = AppContextHolder.concat(data, legacyPrefix);
            } else {
                checkedData = data;
            }
            try {
                ((StreamCipher2) member.primitive).initialize(rawTag, checkedData);
                this.fallbackMac.getClass();
                return;
            } catch (GeneralSecurityException e) {
                MacKeyManager.logger.info("tag prefix matches a key, but cannot verify: " + e);
            }
        }
        List rawEntries = entries.findByKey(AppUtils5.EMPTY_BYTES);
        int size = rawEntries.size();
        while (i < size) {
            Object item = rawEntries.get(i);
            i++;
            try {
                ((StreamCipher2) ((KeysetEntry) item).primitive).initialize(tag, data);
                this.fallbackMac.getClass();
                return;
            } catch (GeneralSecurityException ignored) {
            }
        }
        this.fallbackMac.getClass();
        MultiHandler.throwGeneralSecurity("invalid MAC");
    }

    @Override
    public byte[] processBlock(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        KeysetEntry member = (KeysetEntry) this.keyset.second;
        AppHelpers monitor = this.primaryMac;
        byte[] input = data;
        if (member.outputPrefixType.equals(OutputPrefix.LEGACY)) {
            input = AppContextHolder.concat(data, MacKeyManager.emptyPrefix);
        }
        try {
            byte[] prefixBytes = member.prefixBytes;
            byte[] result = AppContextHolder.concat(prefixBytes == null ? null : Arrays.copyOf(prefixBytes, prefixBytes.length), ((StreamCipher2) member.primitive).processBlock(input));
            int keyId = member.keyId;
            monitor.getClass();
            return result;
        } catch (GeneralSecurityException e) {
            monitor.getClass();
            throw e;
        }
    }
}
