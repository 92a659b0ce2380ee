package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration (stubs/): settings read from a YAML file with SnakeYAML.
 * A path is its keys joined by dots; a missing or mistyped setting reads as 0, false or null.
 */
public class FileConfiguration{
	private final Map<?, ?> root;

	public FileConfiguration(File file){
		Map<?, ?> loaded = null;
		try(Reader reader = Files.newBufferedReader(file.toPath())){
			loaded = new Yaml().load(reader);
		}catch(IOException e){
			// A missing or unreadable file leaves the settings empty.
		}
		root = loaded != null ? loaded : new HashMap<String, Object>();
	}

	private Object get(String path){
		Object value = root;
		for(String key : path.split("\\.")){
			if(!(value instanceof Map)){
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path){
		Object value = get(path);
		return value != null ? value.toString() : null;
	}
}
