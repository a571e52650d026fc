// Stand-in: Universal Image Loader's DisplayImageOptions under the package name the app uses; wraps com.nostra13's (a final class).
package cn.zy.imageloader.core;

public class DisplayImageOptions {

	final com.nostra13.universalimageloader.core.DisplayImageOptions options;

	private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
		this.options = options;
	}

	public static class Builder {

		private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

		public Builder cacheInMemory(boolean cacheInMemory) {
			builder.cacheInMemory(cacheInMemory);
			return this;
		}

		public Builder cacheOnDisk(boolean cacheOnDisk) {
			builder.cacheOnDisk(cacheOnDisk);
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(builder.build());
		}
	}
}
