/*
 * Wraps an HTTP entity so that reading its content passes the bytes through a GZIP inflater.
 */
package com.app.baseframework.net.plug;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class GZipDecompressingEntity extends DecompressingEntity {
	public GZipDecompressingEntity(HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	InputStream decorate(InputStream wrapped) throws IOException {
		return new GZIPInputStream(wrapped);
	}

	/**
	 * Overridden to return null.
	 */
	@Override
	public Header getContentEncoding() {
		// The content handed out is already inflated, so no encoding header is reported.
		return null;
	}

}
