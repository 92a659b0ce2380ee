package org.bukkit.util;

/** Stand-in for Bukkit's Vector (stubs/): a mutable velocity. */
public class Vector{
	private double x, y, z;

	public Vector(double x, double y, double z){
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector setY(double y){
		this.y = y;
		return this;
	}

	@Override
	public String toString(){
		return x + " " + y + " " + z;
	}
}
