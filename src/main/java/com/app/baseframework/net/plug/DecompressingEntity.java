/*
 * Presents a compressed HTTP entity as its decoded content. Subclasses wrap the raw stream in
 * decorate, getContent applies that wrapper, and writeTo copies the decoded bytes out in 2048-byte
 * chunks.
 */
package com.app.baseframework.net.plug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 解压的响应实体：读取时用 decorate 包装原始流，解压后的长度未知
 */
public abstract class DecompressingEntity extends HttpEntityWrapper {

	private static final int BUFFER_SIZE = 2048;

	private InputStream content;

	public DecompressingEntity(HttpEntity wrapped) {
		super(wrapped);
	}

	abstract InputStream decorate(InputStream wrapped) throws IOException;

	@Override
	public InputStream getContent() throws IOException {
		if (wrappedEntity.isStreaming()) {
			// 流只能读一次，重复调用返回同一个解压流
			if (content == null) {
				content = decorate(wrappedEntity.getContent());
			}
			return content;
		}
		// A non-streaming entity can reopen its content, so each call decorates a fresh stream.
		return decorate(wrappedEntity.getContent());
	}

	@Override
	public long getContentLength() {
		return -1;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		InputStream in = getContent();
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int l;
			while ((l = in.read(buffer)) != -1) {
				outstream.write(buffer, 0, l);
			}
		} finally {
			// For a streaming entity this closes the cached content stream, so a later getContent
			// returns the same closed stream.
			in.close();
		}
	}
}
