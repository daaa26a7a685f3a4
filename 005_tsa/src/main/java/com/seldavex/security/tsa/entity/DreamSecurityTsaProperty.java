/*
 * Holds TSA settings bound from property text, with a nested DreamSecurityTsaKey whose description
 * and properties path the getters read directly; toString renders the inherited fields together
 * with the nested key.
 */
package com.seldavex.security.tsa.entity;

public class DreamSecurityTsaProperty extends TsaPropertyTemplate
{
	/**
	 * Nested vendor settings block; both accessors below dereference it, so it must be bound
	 * before getDreamSecurityDescription or getPropertiesPath is called.
	 */
	private DreamSecurityTsaKey dream;

	public DreamSecurityTsaKey getDream() {
		return dream;
	}

	public String getDreamSecurityDescription() {
		return dream.description;
	}

	public String getPropertiesPath() {
		return dream.propertiesPath;
	}

	public static class DreamSecurityTsaKey
	{
		private String description;
		private String propertiesPath;

		@Override
		public String toString() {
			return "{" +
					"description='" + description + '\'' +
					", propertiesPath='" + propertiesPath + '\'' +
					'}';
		}
	}

	@Override
	public String toString() {
		return "{" +
				"description='" + description + '\'' +
				", enable=" + enable +
				", enableType='" + enableType + '\'' +
				", supportWindow=" + supportWindow +
				", supportLinux=" + supportLinux +
				", supportCount=" + supportCount +
				", dream=" + dream +
				'}';
	}
}
