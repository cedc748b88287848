package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the signers' certificates from an APK's v2 signature block: the block sits just before
 * the ZIP central directory, which the end-of-central-directory record locates.
 */
public final class CertificateParser {

    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int APK_SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a;
    private static final int APK_SIG_BLOCK_MIN_SIZE = 32;

    private CertificateParser() {
    }

    /** The archive's end-of-central-directory record and its offset in the file. */
    public static final class EOCD {
        public final ByteBuffer buffer;
        public final long offset;

        EOCD(ByteBuffer buffer, long offset) {
            this.buffer = buffer;
            this.offset = offset;
        }
    }

    /** Where the central directory starts, and each signer's certificate chain. */
    public static final class CentralDirectoryAndSignature {
        public final long centralDirOffset;
        public final Certificate[][] certificates;

        CentralDirectoryAndSignature(long centralDirOffset, Certificate[][] certificates) {
            this.centralDirOffset = centralDirOffset;
            this.certificates = certificates;
        }
    }

    /** Finds the end-of-central-directory record; throws when the file isn't a ZIP archive. */
    public static EOCD findEocd(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEocdReader.findEocd(apk);
        if (eocd == null) {
            throw new IOException("Not an APK file: ZIP End of Central Directory record not found");
        }
        return new EOCD(eocd.first, eocd.second);
    }

    /** Reads the v2 signature block before the central directory and the certificates in it. */
    public static CentralDirectoryAndSignature parseCertificates(RandomAccessFile apk, EOCD eocd)
            throws IOException, CertificateException {
        long centralDirOffset = ZipEocdReader.readCentralDirOffset(eocd.buffer);
        if (centralDirOffset > eocd.offset) {
            throw new IOException("ZIP Central Directory offset out of range");
        }
        ByteBuffer signingBlock = readSigningBlock(apk, centralDirOffset);
        ByteBuffer v2Block = findV2Block(signingBlock);
        return new CentralDirectoryAndSignature(centralDirOffset, readSigners(v2Block));
    }

    private static ByteBuffer readSigningBlock(RandomAccessFile apk, long centralDirOffset) throws IOException {
        if (centralDirOffset < APK_SIG_BLOCK_MIN_SIZE) {
            throw new IOException("No APK Signing Block before ZIP Central Directory");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(centralDirOffset - footer.capacity());
        apk.readFully(footer.array());
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw new IOException("No APK Signing Block before ZIP Central Directory");
        }
        long blockSize = footer.getLong(0);
        if (blockSize < footer.capacity() || blockSize > Integer.MAX_VALUE - 8) {
            throw new IOException("APK Signing Block size out of range: " + blockSize);
        }
        long blockOffset = centralDirOffset - blockSize - 8;
        if (blockOffset < 0) {
            throw new IOException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(blockOffset);
        apk.readFully(block.array());
        if (block.getLong(0) != blockSize) {
            throw new IOException("APK Signing Block sizes in header and footer do not match");
        }
        // The id-value pairs lie between the leading size and the footer.
        block.position(8);
        block.limit(block.capacity() - 24);
        return block.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer findV2Block(ByteBuffer pairs) throws IOException {
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new IOException("Insufficient data to read size of APK Signing Block entry");
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("APK Signing Block entry size out of range: " + length);
            }
            int next = (int) (pairs.position() + length);
            int id = pairs.getInt();
            if (id == APK_SIGNATURE_SCHEME_V2_BLOCK_ID) {
                return slice(pairs, (int) length - 4);
            }
            pairs.position(next);
        }
        throw new IOException("No APK Signature Scheme v2 block in APK Signing Block");
    }

    private static Certificate[][] readSigners(ByteBuffer v2Block) throws IOException, CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        List<Certificate[]> signers = new ArrayList<>();
        try {
            ByteBuffer signerList = lengthPrefixed(v2Block);
            while (signerList.hasRemaining()) {
                ByteBuffer signer = lengthPrefixed(signerList);
                ByteBuffer signedData = lengthPrefixed(signer);
                lengthPrefixed(signedData); // digests
                ByteBuffer certificates = lengthPrefixed(signedData);
                List<Certificate> chain = new ArrayList<>();
                while (certificates.hasRemaining()) {
                    ByteBuffer encoded = lengthPrefixed(certificates);
                    byte[] bytes = new byte[encoded.remaining()];
                    encoded.get(bytes);
                    chain.add(factory.generateCertificate(new ByteArrayInputStream(bytes)));
                }
                if (chain.isEmpty()) {
                    throw new IOException("Signer has no certificates");
                }
                signers.add(chain.toArray(new Certificate[0]));
            }
        } catch (BufferUnderflowException e) {
            throw new IOException("Malformed APK Signature Scheme v2 block", e);
        }
        if (signers.isEmpty()) {
            throw new IOException("No signers found");
        }
        return signers.toArray(new Certificate[0][]);
    }

    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("Length-prefixed field out of range: " + length);
        }
        return slice(source, length);
    }

    private static ByteBuffer slice(ByteBuffer source, int length) {
        ByteBuffer result = source.slice().order(ByteOrder.LITTLE_ENDIAN);
        result.limit(length);
        source.position(source.position() + length);
        return result;
    }
}
