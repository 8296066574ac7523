/*
 * Accepts only files whose whole name is "cpu" followed by one or more digits, such as cpu0 or
 * cpu12; "cpufreq" is rejected.
 */
package com.zenlalio.paysdk.module.device;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * /sys/devices/system/cpu/ 下的 cpu0, cpu1 ... 目录
 */
public class CpuDirFilter implements FileFilter {

	private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

	@Override
	public boolean accept(File file) {
		return CPU.matcher(file.getName()).matches();
	}
}
