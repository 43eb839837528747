#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
// Light framebuffer, drawn in screen space, bound to texture unit 1.
uniform sampler2D u_lightmap;
// rgb is the ambient colour, a its intensity.
uniform vec4 ambientColor;
// Window size in pixels, for turning gl_FragCoord into lightmap coordinates.
uniform vec2 resolution;

void main() {
	vec4 diffuse = v_color * texture2D(u_texture, v_texCoords);
	vec4 light = texture2D(u_lightmap, gl_FragCoord.xy / resolution);
	vec3 intensity = ambientColor.rgb * ambientColor.a + light.rgb;
	gl_FragColor = vec4(diffuse.rgb * intensity, diffuse.a);
}
