package edu.pritadex.commons.model.header;

import edu.pritadex.commons.model.Trace;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The traces of a header file and the data files they refer to. A header is text with one trace a
 * line, its fields in the order of a CSS 3.0 wfdisc record: sta chan time wfid chanid jdate endtime
 * nsamp samprate calib calper instype segtype datatype clip dir dfile foff commid lddate. A trace is
 * named "sta.chan".
 */
public class HeaderData {

	private Map<String, Trace> traces = new LinkedHashMap<String, Trace>();
	private Set<File> files = new LinkedHashSet<File>();

	/**
	 * Reads the header. Blank lines and lines beginning with '#' are skipped; a relative dir is taken
	 * from the header's folder. Nothing is kept if the load fails.
	 *
	 * @throws IOException naming the header line with fewer than 17 fields or a field that does not
	 *             parse, or the data file that does not exist
	 */
	public void load(File header) throws IOException {
		File folder = header.getAbsoluteFile().getParentFile();
		Map<String, Trace> newTraces = new LinkedHashMap<String, Trace>();
		Set<File> newFiles = new LinkedHashSet<File>();
		List<String> lines = Files.readAllLines(header.toPath(), StandardCharsets.ISO_8859_1);
		for (int n = 1; n <= lines.size(); n++) {
			String line = lines.get(n - 1).trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String where = header.getName() + " line " + n + ": " + line;
			String[] f = line.split("\\s+");
			if (f.length < 17)
				throw new IOException("Too few fields (" + f.length + " of 17) in " + where);
			Trace trace;
			try {
				// time (f[2]) is only checked, it is not kept
				Double.parseDouble(f[2]);
				trace = new Trace(Long.parseLong(f[7]), Double.parseDouble(f[8]));
			} catch (NumberFormatException e) {
				throw new IOException("Cannot read time, nsamp or samprate in " + where);
			}
			File dir = new File(f[15]);
			if (!dir.isAbsolute())
				dir = new File(folder, f[15]);
			File data = new File(dir, f[16]);
			if (!data.exists())
				throw new IOException("Data file " + data + " does not exist (" + where + ")");
			newTraces.put(f[0] + "." + f[1], trace);
			newFiles.add(data);
		}
		traces = newTraces;
		files = newFiles;
	}

	/**
	 * @return the trace names in file order, in a new array
	 */
	public String[] getTraceNames() {
		return traces.keySet().toArray(new String[0]);
	}

	public int getTraceCount() {
		return traces.size();
	}

	/**
	 * @return whether a trace of this name exists; false for null
	 */
	public boolean hasTrace(String name) {
		return traces.containsKey(name);
	}

	/**
	 * @return the trace of this name, or null
	 */
	public Trace getTrace(String name) {
		return traces.get(name);
	}

	/**
	 * @return a copy of the data files the traces refer to, each once
	 */
	public Collection<File> getFiles() {
		return new ArrayList<File>(files);
	}

	/**
	 * Lets go of a data file: it is no longer listed by getFiles.
	 */
	public void release(File file) {
		files.remove(file);
	}
}
