/*
 * Draws the wither storm from a Wavefront OBJ mesh instead of a GeckoLib model. Loading reads the
 * v, vt and vn lines into lookup lists and expands each f line into resolved vertices through
 * parseFace and append. Each frame, render lifts, bobs, spins, flips and scales the pose, then
 * streams the stored vertices at a fixed light.
 */
package com.alnovo.client.render;

import com.alnovo.AlnovoMod;
import com.alnovo.entity.WitherStormEntity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class WitherStormRenderer extends class_897<WitherStormEntity> {
	private static final class_2960 TEXTURE = new class_2960("alnovo", "textures/entity/wither_storm.png");
	/**
	 * Built during class initialization, so the file is parsed once and the mesh is shared by
	 * every wither storm drawn.
	 */
	private static final StormMesh MESH = StormMesh.load();

	public WitherStormRenderer(class_5617.class_5618 context) { super(context); this.field_4673=6.0F; }

	@Override public void method_3936(WitherStormEntity entity,float yaw,float delta,class_4587 matrices,class_4597 buffers,int light){
		matrices.method_22903();
		// Age plus partial tick drives smooth motion. The scale pulses between 28.95 and 31.05 (30
		// × (1 ± 0.035)), the height bobs between 4.8 and 7.2 blocks, and the spin adds 0.22
		// degrees per tick of age. Translating before scaling keeps the bob in world units.
		float pulse=1.0F+(float)Math.sin((entity.field_6012+delta)*0.055F)*0.035F; matrices.method_22904(0.0,6.0+Math.sin((entity.field_6012+delta)*0.035)*1.2,0.0); matrices.method_22907(class_7833.field_40716.rotationDegrees(-yaw+entity.field_6012*0.22F)); matrices.method_22907(class_7833.field_40714.rotationDegrees(180.0F)); matrices.method_22905(30.0F*pulse,30.0F*pulse,30.0F*pulse);
		MESH.render(matrices.method_23760(), buffers.getBuffer(class_1921.method_23578(TEXTURE)));
		// Popping first hands the base renderer the untransformed stack.
		matrices.method_22909(); super.method_3936(entity,yaw,delta,matrices,buffers,light); }

	/**
	 * Ignores the frustum and draws whenever the entity is within 256 blocks, since 65536 is 256
	 * squared.
	 */
	@Override public boolean method_3933(WitherStormEntity entity,class_4604 frustum,double x,double y,double z){return entity.method_5649(x,y,z)<65536.0;}
	@Override public class_2960 method_3931(WitherStormEntity entity){return TEXTURE;}

	private record Vertex(float x,float y,float z,float u,float v,float nx,float ny,float nz){}
	private static final class StormMesh {
		private final Vertex[] vertices;
		private StormMesh(List<Vertex> vertices){this.vertices=vertices.toArray(new Vertex[0]);}
		/**
		 * Writes every corner in opaque white with the default overlay and a fixed light value, so
		 * the light passed to render is not used for the mesh.
		 */
		private void render(class_4587.class_4665 entry,class_4588 consumer){
			Matrix4f pose=entry.method_23761(); Matrix3f normal=entry.method_23762();
			// V is mirrored because OBJ texture coordinates grow upward while image rows are
			// sampled from the top.
			for(Vertex v:vertices){consumer.method_22918(pose,v.x,v.y,v.z).method_1336(255,255,255,255).method_22913(v.u,1.0F-v.v).method_22922(class_4608.field_21444).method_22916(15728880).method_23763(normal,v.nx,v.ny,v.nz).method_1344();}
		}
		private static StormMesh load(){
			String name="/assets/alnovo/models/entity/wither_storm.obj";
			List<float[]> positions=new ArrayList<>(), uvs=new ArrayList<>(), normals=new ArrayList<>(); List<Vertex> vertices=new ArrayList<>(24500);
			try(InputStream stream=WitherStormRenderer.class.getResourceAsStream(name)){
				if(stream==null) throw new IllegalStateException("Eksik mesh: "+name);
				// The space after each prefix keeps vt and vn lines out of the v branch. Lines
				// with any other prefix are ignored.
				try(BufferedReader reader=new BufferedReader(new InputStreamReader(stream,StandardCharsets.UTF_8))){ String line; while((line=reader.readLine())!=null){
					if(line.startsWith("v ")) positions.add(values(line,3));
					else if(line.startsWith("vt ")) uvs.add(values(line,2));
					else if(line.startsWith("vn ")) normals.add(values(line,3));
					else if(line.startsWith("f ")) parseFace(line,positions,uvs,normals,vertices);
				}}
				AlnovoMod.LOGGER.info("Loaded original Rift Tempest mesh: {} render vertices", vertices.size());
			}catch(Exception exception){AlnovoMod.LOGGER.error("Rift Tempest mesh could not be loaded",exception);}
			// Reached after success or after a logged failure, so a broken file yields only the
			// vertices parsed before the error, possibly none.
			return new StormMesh(vertices);
		}
		// Splits a polygon face into a triangle fan around its first vertex.
		private static void parseFace(String line,List<float[]> p,List<float[]> t,List<float[]> n,List<Vertex> out){
			// Faces with fewer than three tokens are skipped. Quad 1 2 3 4 gives 1-2-3 and 1-3-4.
			// Each triangle repeats its last corner to fill a quad, so n corners give 4(n-2) vertices.
			String[] parts=line.substring(2).trim().split("\\s+"); if(parts.length<3) return;
			for(int i=1;i<parts.length-1;i++){append(parts[0],p,t,n,out);append(parts[i],p,t,n,out);append(parts[i+1],p,t,n,out);append(parts[i+1],p,t,n,out);}
		}
		private static void append(String token,List<float[]> p,List<float[]> t,List<float[]> n,List<Vertex> out){
			// Indices are 1-based, so the token 5/2/7 reads positions[4], uvs[1] and normals[6]. A
			// face can only reference lines that were read before it.
			String[] ix=token.split("/"); float[] pos=p.get(Integer.parseInt(ix[0])-1);
			// For tokens such as 5//7 or a bare 5, the uv falls back to the texture centre, and a
			// missing third field gives an upward normal.
			float[] uv=ix.length>1&&!ix[1].isEmpty()?t.get(Integer.parseInt(ix[1])-1):new float[]{0.5F,0.5F};
			float[] nor=ix.length>2&&!ix[2].isEmpty()?n.get(Integer.parseInt(ix[2])-1):new float[]{0.0F,1.0F,0.0F};
			out.add(new Vertex(pos[0],pos[1],pos[2],uv[0],uv[1],nor[0],nor[1],nor[2]));
		}
		/**
		 * Parses the first count numbers after the first space, so extra values are ignored. Too
		 * few numbers throw, which ends the whole load.
		 */
		private static float[] values(String line,int count){String[] s=line.substring(line.indexOf(' ')+1).trim().split("\\s+"); float[] result=new float[count]; for(int i=0;i<count;i++) result[i]=Float.parseFloat(s[i]); return result;}
	}
}
