package com.teamdev.jxbrowser.engine;

/**
 * Stand-in for JxBrowser's EngineOptions (not served by any registry). The licence key is kept as
 * given and unlocks nothing.
 */
public final class EngineOptions {

	private final RenderingMode renderingMode;
	private final String licenseKey;

	private EngineOptions(RenderingMode renderingMode, String licenseKey) {
		this.renderingMode = renderingMode;
		this.licenseKey = licenseKey;
	}

	public static Builder newBuilder(RenderingMode renderingMode) {
		return new Builder(renderingMode);
	}

	/** Builds the options. */
	public static final class Builder {
		private final RenderingMode renderingMode;
		private String licenseKey;

		private Builder(RenderingMode renderingMode) {
			this.renderingMode = renderingMode;
		}

		public Builder licenseKey(String licenseKey) {
			this.licenseKey = licenseKey;
			return this;
		}

		public EngineOptions build() {
			return new EngineOptions(renderingMode, licenseKey);
		}
	}
}
